/*
 * ImageView that loads a user image either as a rounded picture through KtvApi or through AQuery
 * with a round-image option and a blank-head placeholder.
 */
package com.duowan.mktv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

import com.androidquery.AQuery;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.utils.Logger;

//用于显示圆形图像的视图
public class RoundCornerView  extends ImageView {

	public RoundCornerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundCornerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundCornerView(Context context) {
		super(context);
	}
	
	/**
	 * Any exception from the load is logged with the path instead of propagating.
	 */
	public final void loadRoundImage(String imagePath){
		try {
			KtvApi.imagesRound(this, imagePath, PictureSize.SMALL,null);
		} catch(Exception e) {
			Logger.logException(imagePath, e);
		}
	}
	
	/**
	 * sort, convert and parent feed AQuery's shouldDelay check, so a list row can defer the
	 * network load and show the placeholder meanwhile.
	 */
	public final void loadImage( int sort, View convert, ViewGroup parent,String imagePath) {
		AQuery aq = new AQuery(convert);
		Bitmap blankImage = aq.getCachedImage(R.drawable.o_blank_head3);
		// An empty or null path shows the placeholder without building a URL.
		if (TextUtils.isEmpty(imagePath)) {
			aq.id(this).image(blankImage, 0);
		} else {
			String imageUrl = KtvApi.buildUrl(imagePath, PictureSize.SMALL);
			if (aq.shouldDelay(sort, convert, parent, imageUrl)) {
				aq.id(this).image(blankImage, 0);
			}
			else {
				aq.id(this).image(imageUrl, KtvApi.roundImageOptions(PictureSize.SMALL.getPixelSize(), blankImage));
			}
			
		}
		
	}
}
