/*
 * Keeps the application, URI and path it is given and passes them to the SinglePictureViewModel
 * constructor, which the default no-argument factory cannot call. create ignores the requested
 * class and always builds a SinglePictureViewModel.
 */
package com.cynetor.focus.lite.models;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SinglePictureViewModelFactory extends ViewModelProvider.NewInstanceFactory {

	private Application application;
	private Uri uri;
	private String path;

	public SinglePictureViewModelFactory(Application application, Uri uri, String path) {
		this.application = application;
		this.uri = uri;
		this.path = path;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		return (T) new SinglePictureViewModel(application, uri, path);
	}
}
