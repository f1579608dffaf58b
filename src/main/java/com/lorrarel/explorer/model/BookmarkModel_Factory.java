/*
 * Builds a BookmarkModel from the repository provider on each get. newBookmarkModel gives code
 * outside the package access to the package-private constructor.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.model.db.PoiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkModel_Factory implements Factory<BookmarkModel> {
  private final Provider<PoiRepository> repositoryProvider;

  public BookmarkModel_Factory(Provider<PoiRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookmarkModel get() {
    // Every new BookmarkModel reads all bookmarks from the repository in its constructor.
    return new BookmarkModel(repositoryProvider.get());
  }

  public static Factory<BookmarkModel> create(Provider<PoiRepository> repositoryProvider) {
    return new BookmarkModel_Factory(repositoryProvider);
  }

  /** Proxies {@link BookmarkModel#BookmarkModel(PoiRepository)}. */
  public static BookmarkModel newBookmarkModel(PoiRepository repository) {
    return new BookmarkModel(repository);
  }
}
