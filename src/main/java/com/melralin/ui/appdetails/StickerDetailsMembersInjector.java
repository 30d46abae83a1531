/*
 * Dagger members injector that sets the fragment's loadOptions field from a CacheConfigBuilder
 * provider; it is built only through createInjector.
 */
package com.melralin.ui.appdetails;

import com.melralin.component.CacheConfigBuilder;

public final class StickerDetailsMembersInjector implements dagger.MembersInjector
{
    private final javax.inject.Provider<CacheConfigBuilder> provider;

    @Override
    public final void injectMembers(Object object)
    {
        final StickerDetailFragment target = (StickerDetailFragment) object;
        if(target == null)
        {
            // A null target fails at once with a clear message.
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Each injection asks the provider again, so whether instances are shared depends on the
        // provider's scope.
        target.loadOptions = this.provider.get();
    }

    private StickerDetailsMembersInjector(javax.inject.Provider<CacheConfigBuilder> provider)
    {
        // Checked only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static dagger.MembersInjector<StickerDetailFragment> createInjector(javax.inject.Provider<CacheConfigBuilder> provider)
    {
        return new StickerDetailsMembersInjector(provider);
    }
}
