/*
 * Describes a View that also accepts key codes and can release its resources.
 */
package cn.com.galdetor.layer;

public interface Dialog extends View {

    public void keyPress(int keyCode);

    public void Release();
}
