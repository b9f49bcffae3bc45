/*
 * Declares which classes the injection graph can populate, with one inject method per activity,
 * fragment or service. Each method fills that object's @Inject fields from the objects built on
 * ContextModule. The @Singleton scope lets those bindings be cached once per component, which
 * DaggerDiComponent does with DoubleCheck.
 */
package com.zenroro.titanicapp.modules;

import com.zenroro.titanicapp.ChooseImagesActivity;
import com.zenroro.titanicapp.LoginActivity;
import com.zenroro.titanicapp.UserProfileActivity;
import com.zenroro.titanicapp.activities.InterestedUserProfileActivity;
import com.zenroro.titanicapp.fragment.BasicInfoFragment;
import com.zenroro.titanicapp.fragment.ChatFragment2;
import com.zenroro.titanicapp.fragment.HomeFragment;
import com.zenroro.titanicapp.fragment.InboxFragment;
import com.zenroro.titanicapp.fragment.ProfileFragment;
import com.zenroro.titanicapp.services.AppFCMInstanceIdService;
import com.zenroro.titanicapp.services.AppFCMService;
import com.zenroro.titanicapp.services.LocationMonitoringService;
import com.zenroro.titanicapp.services.WebSocketService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ContextModule.class})
public interface DiComponent {

	// Overloads are chosen by static type at the call site, so callers pass this from the exact
	// class listed here.
	void inject(LoginActivity activity);
	void inject(UserProfileActivity activity);
	void inject(InterestedUserProfileActivity activity);
	void inject(ChooseImagesActivity activity);
	void inject(WebSocketService service);
	void inject(AppFCMService service);
	void inject(ProfileFragment profileFragment);
	void inject(InboxFragment inboxFragment);
	void inject(HomeFragment homeFragment);
	void inject(ChatFragment2 chatFragment);
	void inject(BasicInfoFragment basicInfoFragment);
	void inject(LocationMonitoringService service);
	void inject(AppFCMInstanceIdService service);


}
