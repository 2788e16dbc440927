/**
 * Only the callback, dto and main packages are visible to other modules.
 */
module com.selvivik.smartdisplay {
    requires java.desktop;

    exports com.selvivik.smartdisplay.callback;
    exports com.selvivik.smartdisplay.dto;

    exports com.selvivik.smartdisplay.main;
}
