/*
 * Declares an empty class with no members.
 */
package com.example.masfa.masfa.utils;

public class ManageKeyboard {
}
