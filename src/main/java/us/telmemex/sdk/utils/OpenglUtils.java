/*
 * Queries the OpenGL version, renderer, vendor and extension list by building a throwaway EGL
 * setup. The setup uses the default display, any matching config, a 1x1 pbuffer surface and a
 * context made current on the calling thread. The GL string queries need a current context, which
 * is why the surface and context exist even though nothing is drawn. Any failure along the way is
 * logged and gives null, and the finally block tears down whatever was created.
 */
package us.telmemex.sdk.utils;

import android.opengl.GLES10;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import us.telmemex.sdk.model.device.Opengl;

public class OpenglUtils {

    public static Opengl getOpenGLInfo() {
        Opengl openGLInfo = null;

        EGL10 egl = null;
        EGLDisplay display = null;
        EGLContext context = null;
        EGLSurface surface = null;
        try {
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (display == null) {
                throw new NullPointerException("opengl display is null");
            }

            // Receives the EGL major and minor version, which are not used afterwards.
            int[] major_minor = new int[2];

            if (!egl.eglInitialize(display, major_minor)) {
                throw new IllegalStateException("initialize egl failed");
            }

            // The attribute list holds only the terminator, so any config matches; only the first
            // config returned is used.
            int[] config_attribs = {EGL10.EGL_NONE};

            EGLConfig[] configs = new EGLConfig[1];
            int[] num_config = new int[1];
            if (!egl.eglChooseConfig(display, config_attribs, configs, 1, num_config)) {
                throw new IllegalStateException("choose egl config failed");
            }

            // eglChooseConfig can succeed yet match nothing, which would leave configs[0] empty.
            if (num_config[0] == 0) {
                throw new IllegalStateException("no egl config found");
            }

            EGLConfig config = configs[0];

            // A 1x1 offscreen pbuffer keeps the surface as small as possible, since it only has to
            // exist for the context to be made current.
            int[] surface_attribs = {
                    EGL10.EGL_WIDTH, 1,
                    EGL10.EGL_HEIGHT, 1,
                    EGL10.EGL_NONE
            };
            surface = egl.eglCreatePbufferSurface(display, config, surface_attribs);
            if (surface == null) {
                throw new NullPointerException("opengl surface is null");
            }

            boolean success = false;
            // Tries client versions from 3 down to 0 and keeps the first context that can be made
            // current. For example, a device that supports version 2 but not version 3 succeeds on
            // the second pass.
            for (int i = 3; i >= 0; i--) {
                int[] context_attribs = {
                        EGL_CONTEXT_CLIENT_VERSION, i,
                        EGL10.EGL_NONE
                };

                context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, context_attribs);
                if (context != null) {
                    if (egl.eglMakeCurrent(display, surface, surface, context)) {
                        success = true;
                        break;
                    }
                }
            }

            if (!success) {
                throw new IllegalStateException("can't create egl context");
            }

            openGLInfo = new Opengl();
            // GLES10 queries go to whichever context is current on this thread, which is the one
            // made current in the loop.
            openGLInfo.version = GLES10.glGetString(GL10.GL_VERSION);
            openGLInfo.renderer = GLES10.glGetString(GL10.GL_RENDERER);
            openGLInfo.vendor = GLES10.glGetString(GL10.GL_VENDOR);
            openGLInfo.extensions = new ArrayList<>();
            // Extensions arrive as one space-separated string, and each name is trimmed before it
            // is stored.
            for (String ext : GLES10.glGetString(GL10.GL_EXTENSIONS).split(" ")) {
                openGLInfo.extensions.add(ext.trim());
            }
        }
        catch (Throwable t) {
            Logger.e("opengl error", t);
        }
        finally {
            // Cleanup runs even on failure: the context is released from this thread first, so that
            // it and the surface can be freed, then surface, context and the display go. Each step
            // is guarded separately so one failure doesn't skip the rest.
            if (display != null && context != null) {
                try {
                    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                            EGL10.EGL_NO_CONTEXT);
                }
                catch (Throwable t) {
                    Logger.e("can't release context", t);
                }
            }
            if (display != null && surface != null) {
                try {
                    egl.eglDestroySurface(display, surface);
                }
                catch (Throwable t) {
                    Logger.e("can't destroy surface", t);
                }
            }
            if (display != null && context != null) {
                try {
                    egl.eglDestroyContext(display, context);
                }
                catch (Throwable t) {
                    Logger.e("can't destroy context", t);
                }
            }
            if (display != null) {
                try {
                    egl.eglTerminate(display);
                }
                catch (Throwable t) {
                    Logger.e("can't terminate", t);
                }
            }
        }

        return openGLInfo;
    }

    /**
     * The attribute key passed with each requested client version in the context loop.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
}
