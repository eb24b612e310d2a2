/*
 * Audio extraction screen with the same base setup as the other audio screens, except that its
 * parameter fragment is created with this activity's tool id.
 */
package com.priratra.converter.ui.activity;

import com.priratra.converter.ui.fragment.AudioParamFragment;
import com.priratra.langlibs.R;

public final class AudioExtractActivity
extends BaseConvertActivity {

  public AudioExtractActivity() {
    super(1);
  }

  @Override
  public void initView() {
    super.initView();
    this.getBinding().topBar.title.setText(R.string.btn_audio_extract);
    this.setFragment(AudioParamFragment.Companion.newInstance(this.getToolId()));
  }
}
