/*
 * Dagger members injector that fills StickerPackListFragment's viewModel and repository fields
 * from two providers, calling each provider once per injectMembers call. create is the only way to
 * build one. The private constructor asserts that both providers are non-null, which takes effect
 * only when Java assertions are enabled. Injecting into null throws NullPointerException at once.
 */
package com.melralin.ui.appdetails;

import com.melralin.model.UserDataModel;
import com.melralin.ui.presenter.ChatListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerPackListFragmentMembersInjector implements MembersInjector<StickerPackListFragment> {

    private final Provider<ChatListPresenter> viewModelProvider;
    private final Provider<UserDataModel> repositoryProvider;

    public static MembersInjector<StickerPackListFragment> create(Provider<ChatListPresenter> viewModelProvider, Provider<UserDataModel> repositoryProvider) {
        return new StickerPackListFragmentMembersInjector(viewModelProvider, repositoryProvider);
    }

    @Override
    public void injectMembers(StickerPackListFragment instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.viewModel = this.viewModelProvider.get();
            instance.repository = this.repositoryProvider.get();
        }
    }


    private StickerPackListFragmentMembersInjector(Provider<ChatListPresenter> viewModelProvider, Provider<UserDataModel> repositoryProvider) {
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }
}
