/*
 * Image conversion screen on BaseImageConvertActivity; after the base initView it sets the title
 * and installs the image parameter fragment.
 */
package com.priratra.converter.ui.activity;

import com.priratra.converter.ui.fragment.ImageParamFragment;
import com.priratra.langlibs.R;

public final class ImageConvertActivity
extends BaseImageConvertActivity {

  @Override
  public void initView() {
    super.initView();
    this.getBinding().topBar.title.setText(R.string.lb_image_convert);
    this.setFragment(ImageParamFragment.Companion.newInstance());
  }
}
