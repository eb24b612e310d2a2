/*
 * Audio compression screen: it sets the top bar title and installs the compress fragment. Once
 * loading succeeds, if no audio format has been chosen yet, it fills in a default format and codec
 * for every convert parameter.
 */
package com.priratra.converter.ui.activity;

import com.priratra.converter.data.bean.Codec;
import com.priratra.converter.data.bean.ConvertParam;
import com.priratra.converter.data.model.AudioCodec;
import com.priratra.converter.ui.fragment.AudioCompressFragment;
import com.priratra.langlibs.R;

import java.util.List;

public final class AudioCompressActivity
extends BaseConvertActivity {

  public AudioCompressActivity() {
    super(1);
  }

  @Override
  public void initView() {
    super.initView();
    this.getBinding().topBar.title.setText(R.string.btn_audio_compression);
    this.setFragment(AudioCompressFragment.Companion.newInstance());
  }

  @Override
  public void onLoadingSuccess() {
    super.onLoadingSuccess();
    ConvertParam convertParam = this.getConverterVM().getCurrentConvertParam();
    if (convertParam == null) {
      return;
    }
    String audioFormat = convertParam.getAudioFormat();
    // Only the current parameter's format is checked; a non-empty value there leaves every
    // parameter untouched.
    if (audioFormat != null && audioFormat.length() != 0) return;
    // No output format chosen yet: default to the first audio format and its first codec
    AudioCodec audioCodec = AudioCodec.INSTANCE;
    String audioFormat2 = audioCodec.getAudioFormatList().get(0);
    List<Codec> audioCodecList = audioCodec.getAudioFormatMap().get(audioFormat2);
    // A format with no entry in the map gets a null codec; the format list and any codec list that
    // is found must be non-empty, or get(0) throws.
    Codec audioCodec2 = audioCodecList == null ? 
      null : audioCodecList.get(0);
    for (ConvertParam param : this.getConverterVM().getConvertParams()) {
      param.setAudioFormat(audioFormat2);
      param.setAudioCodec(audioCodec2);
    }
    this.getConverterVM().updateParms();
  }
}
