/*
 * Video conversion screen on BaseConvertActivity: it sets the top bar title and shows the video
 * conversion fragment after the base view setup.
 */
package com.priratra.converter.ui.activity;

import com.priratra.converter.ui.fragment.VideoConvertFragment;
import com.priratra.langlibs.R;

public final class VideoConvertActivity
extends BaseConvertActivity {

  /**
   * Uses the base no-argument constructor, unlike the audio screens, which pass 1.
   */
  public VideoConvertActivity() {
    super();
  }

  @Override
  public void initView() {
    super.initView();
    this.getBinding().topBar.title.setText(R.string.btn_video_converter);
    this.setFragment(VideoConvertFragment.Companion.newInstance());
  }
}
