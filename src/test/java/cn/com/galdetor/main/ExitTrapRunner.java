package cn.com.galdetor.main;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.microedition.MidpTestRunner;

import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

/**
 * MidpTestRunner whose sandbox keeps the game from ending the test JVM: a System.exit in a class
 * Robolectric instruments (the test names them with Config's instrumentedPackages) returns, leaving
 * its status in Exit.status.
 */
public class ExitTrapRunner extends MidpTestRunner {

    public ExitTrapRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        List<Interceptor> all = new ArrayList<>(super.findInterceptors());
        all.add(new Exit());
        return all;
    }

    /** Robolectric makes its own instance of an interceptor in the sandbox, by this constructor. */
    public static class Exit extends Interceptor {

        public Exit() {
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return (type, self, params) -> {
                exit((Integer) params[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type)
                throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(Exit.class, "exit", type);
        }

        /** The status of the last System.exit, null while none was called. */
        public static volatile Integer status;

        public static void exit(int status) {
            Exit.status = status;
        }
    }
}
