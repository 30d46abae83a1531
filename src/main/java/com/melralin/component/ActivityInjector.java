/*
 * Declares the three injection calls for the sticker pack list activity and its two fragments.
 * DaggerActivityComponent implements each one by forwarding to a member injector.
 */
package com.melralin.component;

import com.melralin.ui.activities.StickerPackListActivity;
import com.melralin.ui.appdetails.StickerDetailFragment;
import com.melralin.ui.appdetails.StickerPackListFragment;

public interface ActivityInjector {

    void injectStickerPackList(StickerPackListActivity stickerPackListActivity);

    void injectStickerDetail(StickerDetailFragment fragment);

    void injectStickerPackListFragment(StickerPackListFragment fragment);

}
