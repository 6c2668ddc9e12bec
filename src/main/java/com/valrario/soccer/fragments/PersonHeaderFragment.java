/*
 * Shows a person's header: the photo request starts in onCreateView from the person id that
 * onCreate reads out of the arguments, and the flag, name, age and position are filled in when the
 * loader delivers an ItemPersonHeaderInfo. onCreate must run before onCreateView, otherwise the
 * photo URL is built from the default id of -1. The photo and its loading placeholder share the
 * same primary-color round border, so the avatar keeps its look while the image loads.
 */
package com.valrario.soccer.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.base.AbstractBaseLoaderFragment;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.helper.ImageManager;
import com.valrario.soccer.item.ItemPersonHeaderInfo;

import unnamed.RoundedBitmapDisplayer;

public class PersonHeaderFragment extends AbstractBaseLoaderFragment {
	
	private int personId;
	
	private ImageView flagView;
	private TextView nameView;
	private TextView positionView;
	private TextView ageView;
	
	public PersonHeaderFragment() {
		// -1 means no person id; it stays -1 when the arguments lack EXTRA_PERSON_ID.
		personId = -1;
	}
	
	@Override
	public Fragment newInstance(String loaderId, Bundle params) {
		final PersonHeaderFragment result = new PersonHeaderFragment();
		// The loader id and params travel as fragment arguments so they outlive recreation;
		// onCreate reads EXTRA_PERSON_ID from these arguments.
		result.setArguments(setDefaultArguments(loaderId, params));
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Bundle arguments = getArguments();
		
		if (arguments != null) {
			personId = arguments.getInt("EXTRA_PERSON_ID", -1);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final FragmentActivity context = getActivity();
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root.
		final View root = inflater.inflate(R.layout.fragment_header, null);
		flagView = (ImageView)root.findViewById(R.id.imageFlag);
		nameView = (TextView)root.findViewById(R.id.textName);
		positionView = (TextView)root.findViewById(R.id.textPosition);
		ageView = (TextView)root.findViewById(R.id.textAge);
		
		final int avatarColor = ColorManager.getPrimaryColor(getActivity());
		final int borderSize = getResources().getDimensionPixelSize(R.dimen.avatar_border_size);
		
		final int imageSize = getResources().getDimensionPixelSize(R.dimen.logo_info_size);
		// Decoded with sampling near imageSize to save memory, then cropped to an exact imageSize
		// square by extractThumbnail so the round bitmap gets a square input; a 200x100 decode,
		// for example, is center-cropped to imageSize by imageSize.
		Bitmap placeholder = ImageManager.decodeSampledBitmapFromResource(context, R.drawable.avatar_default, imageSize, imageSize);
		placeholder = ThumbnailUtils.extractThumbnail(placeholder, imageSize, imageSize);
		
		final DisplayImageOptions.Builder builder = ImageLoaderHelper.getDisplayImageOptionsBuilder();
		// The loading drawable gets the same border color and size as the displayer below, so
		// nothing jumps when the real photo replaces it.
		builder.showImageOnLoading(new BitmapDrawable(getResources(), ImageManager.createRoundBitmap(placeholder, avatarColor, borderSize)));
		builder.displayer(new RoundedBitmapDisplayer(this, avatarColor, borderSize));
		
		final ImageView photo = (ImageView)root.findViewById(R.id.image);
		// The photo depends only on personId, not on loader data, so it is requested here and not
		// in onReceiveDataSuccessed.
		ImageLoaderHelper.displayImage(context, RequestUrls.getImagePerson(personId), photo, builder.build());
		
		return root;
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {
		// Null data leaves every view with its layout default.
		if (data == null) {
			return;
		}
		
		// The flag uses the no_flag drawable as its placeholder, sized by flag_size.
		final DisplayImageOptions.Builder builder = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(getActivity(), R.dimen.flag_size, R.drawable.no_flag);
		final ItemPersonHeaderInfo item = (ItemPersonHeaderInfo)data;
		ImageLoaderHelper.displayImage(getActivity(), RequestUrls.getImageFlag(item.getNationalityId()), flagView, builder.build());
		nameView.setText(item.getName());
		ageView.setText(item.getAge());
		positionView.setText(item.getPosition());
	}
	
	/**
	 * A failed load leaves the header as it is.
	 */
	@Override
	public void onReceiveDataFailed() {
	}

}
