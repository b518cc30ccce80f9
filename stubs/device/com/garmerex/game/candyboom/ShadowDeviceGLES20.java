/*
 * Every shader and program query writes 1 whatever pname asks, where real GL reports the queried
 * state.
 */
package com.garmerex.game.candyboom;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for the device's GPU (test class path only): the GL calls that libGDX's shaders and
 * textures check answer as a working GPU does; the rest stay Robolectric's no-ops.
 */
@Implements(GLES20.class)
public class ShadowDeviceGLES20 extends ShadowGLES20 {
    @Implementation
    protected static String glGetString(int name) {
        return "";
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(1);
    }
}
