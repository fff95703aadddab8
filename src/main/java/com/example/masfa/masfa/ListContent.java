/*
 * Package-private holder for a single TextView field, with no behaviour of its own.
 */
package com.example.masfa.masfa;

import android.widget.TextView;

class ListContent{
    TextView name;
    public ListContent() {
    }
}
