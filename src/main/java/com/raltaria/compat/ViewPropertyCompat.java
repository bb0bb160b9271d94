/*
 * Static helpers read and write a View's alpha, pivot, rotation, scale and translation by one of
 * two paths, chosen on each call. When the nineoldandroids AnimatorProxy reports that the platform
 * needs a proxy, the value goes through AnimatorProxy.wrap(view). Otherwise it goes through the
 * nested PlatformViewProperties class, which calls the View's own methods directly. NEEDS_PROXY is
 * a static final flag, so every method in a process takes the same branch, and callers can mix
 * these getters and setters freely. Keeping the direct View calls inside the nested class means
 * they are reached only when no proxy is needed.
 */
package com.raltaria.compat;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Final, with only static members: callers never need an instance and pass the target View to each
 * method.
 */
public final class ViewPropertyCompat {

    // Getters/Setters

    public static float getAlpha(View view) {
        // Reads alpha from the same side that setAlpha writes to, so a value set here is read back
        // from the same place; 0 means fully transparent and 1 fully opaque.
        return (AnimatorProxy.NEEDS_PROXY) ? AnimatorProxy.wrap(view).getAlpha() : PlatformViewProperties.getAlpha(view);
    }

    /**
     * The value is passed on unchanged; no clamping happens here, so any range handling is left to
     * the proxy or the View.
     */
    public static void setAlpha(View view, float value) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setAlpha(value);
        else
            PlatformViewProperties.setAlpha(view, value);
    }

    /**
     * Pivot coordinates are in pixels relative to the view's own left and top edges, and they are
     * the center used by setRotation and setScaleX/Y.
     */
    public static void setPivotX(View view, float value) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setPivotX(value);
        else
            PlatformViewProperties.setPivotX(view, value);
    }

    public static void setPivotY(View view, float value) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setPivotY(value);
        else
            PlatformViewProperties.setPivotY(view, value);
    }

    /**
     * Rotation is in degrees around the pivot, in the view's plane; getRotationX/Y below are the
     * tilts about the horizontal and vertical axes.
     */
    public static float getRotation(View view) {
        return (AnimatorProxy.NEEDS_PROXY) ? AnimatorProxy.wrap(view).getRotation() : PlatformViewProperties.getRotation(view);
    }

    public static void setRotation(View view, float rotation) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setRotation(rotation);
        else
            PlatformViewProperties.setRotation(view, rotation);
    }

    public static float getRotationX(View view) {
        return (AnimatorProxy.NEEDS_PROXY) ? AnimatorProxy.wrap(view).getRotationX() : PlatformViewProperties.getRotationX(view);
    }

    public static void setRotationX(View view, float rotation) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setRotationX(rotation);
        else
            PlatformViewProperties.setRotationX(view, rotation);
    }

    public static float getRotationY(View view) {
        return (AnimatorProxy.NEEDS_PROXY) ? AnimatorProxy.wrap(view).getRotationY() : PlatformViewProperties.getRotationY(view);
    }

    public static void setRotationY(View view, float rotation) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setRotationY(rotation);
        else
            PlatformViewProperties.setRotationY(view, rotation);
    }

    /**
     * Scale factors multiply the view's size about the pivot: 1 leaves it unchanged and 0.5 halves
     * its width.
     */
    public static float getScaleX(View view) {
        return (AnimatorProxy.NEEDS_PROXY) ? AnimatorProxy.wrap(view).getScaleX() : PlatformViewProperties.getScaleX(view);
    }

    public static void setScaleX(View view, float x) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setScaleX(x);
        else
            PlatformViewProperties.setScaleX(view, x);
    }

    public static float getScaleY(View view) {
        return (AnimatorProxy.NEEDS_PROXY) ? AnimatorProxy.wrap(view).getScaleY() : PlatformViewProperties.getScaleY(view);
    }

    public static void setScaleY(View view, float y) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setScaleY(y);
        else
            PlatformViewProperties.setScaleY(view, y);
    }

    /**
     * Translation is an offset in pixels from the position set by layout, so 0 puts the view back
     * where its parent placed it.
     */
    public static float getTranslationX(View view) {
        return (AnimatorProxy.NEEDS_PROXY) ? AnimatorProxy.wrap(view).getTranslationX() : PlatformViewProperties.getTranslationX(view);
    }

    public static void setTranslationX(View view, float deltaX) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setTranslationX(deltaX);
        else
            PlatformViewProperties.setTranslationX(view, deltaX);
    }

    public static float getTranslationY(View view) {
        return (AnimatorProxy.NEEDS_PROXY) ? AnimatorProxy.wrap(view).getTranslationY() : PlatformViewProperties.getTranslationY(view);
    }

    public static void setTranslationY(View view, float deltaY) {
        if (AnimatorProxy.NEEDS_PROXY)
            AnimatorProxy.wrap(view).setTranslationY(deltaY);
        else
            PlatformViewProperties.setTranslationY(view, deltaY);
    }

    // Platform Specific View Properties

    private static final class PlatformViewProperties {

        // Getters/Setters
        static float getAlpha(View view) {
            // Each method of this nested class forwards straight to the matching View method; it
            // is reached only from the branches above where no proxy is needed.
            return view.getAlpha();
        }

        static void setAlpha(View view, float value) {
            view.setAlpha(value);
        }

        static void setPivotX(View view, float value) {
            view.setPivotX(value);
        }

        static void setPivotY(View view, float value) {
            view.setPivotY(value);
        }

        static float getRotation(View view) {
            return view.getRotation();
        }

        static void setRotation(View view, float rotation) {
            view.setRotation(rotation);
        }

        static float getRotationX(View view) {
            return view.getRotationX();
        }

        static void setRotationX(View view, float rotation) {
            view.setRotationX(rotation);
        }

        static float getRotationY(View view) {
            return view.getRotationY();
        }

        static void setRotationY(View view, float rotation) {
            view.setRotationY(rotation);
        }

        static float getScaleX(View view) {
            return view.getScaleX();
        }

        static void setScaleX(View view, float x) {
            view.setScaleX(x);
        }

        static float getScaleY(View view) {
            return view.getScaleY();
        }

        static void setScaleY(View view, float y) {
            view.setScaleY(y);
        }

        static float getTranslationX(View view) {
            return view.getTranslationX();
        }

        static void setTranslationX(View view, float deltaX) {
            view.setTranslationX(deltaX);
        }

        static float getTranslationY(View view) {
            return view.getTranslationY();
        }

        static void setTranslationY(View view, float deltaY) {
            view.setTranslationY(deltaY);
        }

    }

}
