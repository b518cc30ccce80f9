package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL (test class path only): Robolectric leaves javax.* alone, so the
 * real class would reach native code. Its EGL10 answers true, and finds one ES 2.0 config.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                // Every EGL10 call succeeds without native work; eglChooseConfig reports one
                // config but fills in no config object.
                if (method.getName().equals("eglChooseConfig") && args[4] != null) {
                    ((int[]) args[4])[0] = 1;
                }
                return method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
