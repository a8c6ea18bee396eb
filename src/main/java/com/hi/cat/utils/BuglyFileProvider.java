/*
 * Empty subclass of AndroidX FileProvider that adds no behavior of its own.
 */
package com.hi.cat.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
