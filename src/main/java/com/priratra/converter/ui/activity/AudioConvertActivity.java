/*
 * Audio format conversion screen built on BaseConvertActivity: it passes 1 to the base
 * constructor, sets the top bar title and shows the conversion fragment.
 */
package com.priratra.converter.ui.activity;

import com.priratra.converter.R;
import com.priratra.converter.ui.fragment.AudioConvertFragment;

public final class AudioConvertActivity
extends BaseConvertActivity {

  public AudioConvertActivity() {
    super(1);
  }

  @Override
  public void initView() {
    super.initView();
    this.getBinding().topBar.title.setText(R.string.bl_audio_format_conversion);
    this.setFragment(AudioConvertFragment.Companion.newInstance());
  }
}
