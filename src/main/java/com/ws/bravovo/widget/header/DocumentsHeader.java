package com.ws.bravovo.widget.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class DocumentsHeader extends ClassicsHeader {

  public DocumentsHeader(Context context) {
    super(context);
  }

  public DocumentsHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Writes the text straight onto the inherited title view and changes nothing else.
   */
  public void setTitleText(String text) {
    mTitleText.setText(text);
  }
}
