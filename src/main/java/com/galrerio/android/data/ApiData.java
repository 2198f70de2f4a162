/*
 * Empty package-private class that declares no fields or methods.
 */
package com.galrerio.android.data;

class ApiData {
}
