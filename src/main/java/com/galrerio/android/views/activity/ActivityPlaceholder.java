/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galrerio.android.views.activity;

class ActivityPlaceholder
{
}
