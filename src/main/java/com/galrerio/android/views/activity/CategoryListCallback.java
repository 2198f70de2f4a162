/*
 * Receives the category request result for the booking form: a failure shows an error toast, and a
 * non-null list goes to populateCategories. A null list is dropped without any message, leaving
 * the form's categories as they were.
 */
package com.galrerio.android.views.activity;

import com.galrerio.android.model.Category;
import com.galrerio.android.views.widget.ToastHelper;

import java.util.List;

class CategoryListCallback implements Category.CategoryInterface.ListOfCategory
{
    final BookingFormActivity activity;

    @Override
    public void error(String errorMsg, String genericErrorMsg)
    {
        ToastHelper.showErrorToast(activity, errorMsg, genericErrorMsg);
    }

    @Override
    public void onReceive(List<Category> categories)
    {
        if (categories != null)
        {
            activity.populateCategories(categories);
        }
    }

    CategoryListCallback(BookingFormActivity activity)
    {
        this.activity = activity;
    }
}
