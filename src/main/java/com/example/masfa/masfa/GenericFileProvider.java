/*
 * Subclasses FileProvider without adding anything, so all its behaviour comes from the support
 * library class.
 */
package com.example.masfa.masfa;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider{
}
