/*
 * Tracks a 140-character status field. Each change copies the text into the activity's statusText,
 * and afterTextChanged shows the characters left and colours the counter. uploadProgress remembers
 * the colour band last applied (0 black, 1 yellow, 2 red), so setTextColor runs only when the band
 * changes.
 */
package cn.zendalia.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CharCountWatcher implements TextWatcher {
  final UploadProcessActivity activity;

  CharCountWatcher(UploadProcessActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    this.activity.statusText = String.valueOf(s);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
    int length = s.length();
    if (length > 0) {
      // Goes negative past 140 characters: 150 typed gives -10, which falls in the red band.
      this.activity.recordCount = (140 - length);
      this.activity.lengthText.setText(String.valueOf(this.activity.recordCount));
      // Bands are below 10 left red, 10 to 39 yellow, and 40 and up black; 115 typed leaves 25,
      // which is yellow.
      if ((this.activity.recordCount < 10) || (this.activity.recordCount >= 40)) {
        if (this.activity.recordCount < 10) {
          if (this.activity.uploadProgress != 2) {
            this.activity.lengthText.setTextColor(UploadProcessActivity.colorRed);
            this.activity.uploadProgress = 2;
          }
        }
        else if (this.activity.uploadProgress != 0) {
          this.activity.lengthText.setTextColor(UploadProcessActivity.colorBlack);
          this.activity.uploadProgress = 0;
        }
      }
      else
        if (this.activity.uploadProgress != 1) {
          this.activity.lengthText.setTextColor(UploadProcessActivity.colorYellow);
          this.activity.uploadProgress = 1;
        }
    }
    else if (length == 0) {
      this.activity.lengthText.setText("127");
      if (this.activity.uploadProgress != 0) {
        this.activity.lengthText.setTextColor(UploadProcessActivity.colorBlack);
        this.activity.uploadProgress = 0;
      }
    }
  }
}
