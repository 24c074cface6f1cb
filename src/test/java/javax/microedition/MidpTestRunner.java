package javax.microedition;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes into its sandbox, so the J2ME runtime would run against
 * the bare Android jar, outside the Android that Robolectric provides. This runner loads
 * javax.microedition and javax.wireless into the sandbox like the app's other classes. Tests that
 * reach those classes (directly or through a MIDlet) run with it.
 */
public class MidpTestRunner extends RobolectricTestRunner {

	public MidpTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration c = super.createClassLoaderConfig(method);
		return new Config(get(c, "classNameTranslations"), get(c, "interceptedMethods"),
				get(c, "instrumentedPackages"), get(c, "instrumentedClasses"),
				get(c, "classesToNotAcquire"), get(c, "packagesToNotAcquire"),
				get(c, "classesToNotInstrument"), get(c, "packagesToNotInstrument"),
				get(c, "classesToNotInstrumentRegex"));
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(InstrumentationConfiguration c, String name) {
		try {
			Field f = InstrumentationConfiguration.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(c);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static class Config extends InstrumentationConfiguration {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Config(Map<String, String> translations, Collection intercepted, Collection<String> packages,
				Collection<String> classes, Collection<String> classesNotAcquired,
				Collection<String> packagesNotAcquired, Collection<String> classesNotInstrumented,
				Collection<String> packagesNotInstrumented, String notInstrumentedRegex) {
			super(translations, intercepted, packages, classes, classesNotAcquired, packagesNotAcquired,
					classesNotInstrumented, packagesNotInstrumented, notInstrumentedRegex);
		}

		@Override
		public boolean shouldAcquire(String name) {
			return name.startsWith("javax.microedition.") || name.startsWith("javax.wireless.")
					|| super.shouldAcquire(name);
		}

		/**
		 * Unequal to the usual configuration, or Robolectric would reuse a sandbox made without
		 * these classes for a test class run after one on the usual runner.
		 */
		@Override
		public boolean equals(Object o) {
			return o instanceof Config && super.equals(o);
		}

		@Override
		public int hashCode() {
			return super.hashCode() + 1;
		}
	}
}
