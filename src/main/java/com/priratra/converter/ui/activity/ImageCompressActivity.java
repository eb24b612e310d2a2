/*
 * Image compression screen on BaseImageConvertActivity; after the base initView it sets the title
 * and installs the compression fragment.
 */
package com.priratra.converter.ui.activity;

import com.priratra.converter.ui.fragment.ImageCompressFragment;
import com.priratra.langlibs.R;

public final class ImageCompressActivity
extends BaseImageConvertActivity {

  @Override
  public void initView() {
    super.initView();
    this.getBinding().topBar.title.setText(R.string.btn_image_compress);
    this.setFragment(ImageCompressFragment.Companion.newInstance());
  }
}
