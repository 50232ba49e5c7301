package com.cynetor.focus.lite.models;

import android.app.Application;
import android.arch.lifecycle.r;
import android.arch.lifecycle.s;
import android.net.Uri;

/**
 * Passes the URI and path to SinglePictureViewModel, whose constructor takes extra arguments and
 * is package-private.
 */
public class SinglePictureViewModelFactory extends s.c {

	private Application application;
	private Uri uri;
	private String path;

	public SinglePictureViewModelFactory(Application application, Uri uri, String path) {
		this.application = application;
		this.uri = uri;
		this.path = path;
	}

	@Override
	public <T extends r> T a(Class<T> modelClass) {
		// Always builds SinglePictureViewModel whatever modelClass is requested; the cast is
		// unchecked.
		return (T) new SinglePictureViewModel(application, uri, path);
	}
}
