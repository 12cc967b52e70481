// Stand-in for the video player library's GL render view (com.shuyu.gsyvideoplayer fork); only its filter type is used.
package com.shuyu.gsyvideoplayer.render.view;

public class GSYVideoGLView {

    /** A GL shader effect; no GL rendering happens in this stand-in. */
    public interface ShaderInterface {
    }
}
