/*
 * Declares the search MVP contract: an empty model, and a view that receives one search result
 * object.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.SearchResult;

public interface SearchContract {
    interface Model extends IModel {

    }

    interface View extends IView {
        void showSearchResult(SearchResult searchResult);
    }
}
