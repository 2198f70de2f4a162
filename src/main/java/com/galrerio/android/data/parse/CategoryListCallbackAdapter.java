/*
 * Bridges ResultCallback to a category-list listener: successful response text is parsed by
 * ResponseParser.parseCategories and delivered through onReceive, and the failure message and data
 * are forwarded in the same order.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Category;

final class CategoryListCallbackAdapter implements ResultCallback {
    final Category.CategoryInterface.ListOfCategory callback;

    CategoryListCallbackAdapter(Category.CategoryInterface.ListOfCategory callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseData) {
        callback.onReceive(ResponseParser.parseCategories(responseData));
    }

    @Override
    public void onFailure(String errorMessage, String errorData) {
        callback.error(errorMessage, errorData);
    }
}
