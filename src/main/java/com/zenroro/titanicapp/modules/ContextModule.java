/*
 * Hands the one Context given at construction to the injection graph; the constructor and
 * getContext() both print it, so a null context fails at once with a NullPointerException.
 */
package com.zenroro.titanicapp.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {

	private Context context;

	public ContextModule(Context context) {
		System.out.println("ContextIs: " +context.toString());
		this.context = context;
	}

	@Provides
	public Context getContext() {
		System.out.println("ContextIs: " +context.toString());
		return context;
	}
}
