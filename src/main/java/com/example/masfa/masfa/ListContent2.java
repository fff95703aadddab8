/*
 * Package-private holder that groups six TextView fields and one ImageButton field; it has no
 * logic of its own.
 */
package com.example.masfa.masfa;

import android.widget.ImageButton;
import android.widget.TextView;

class ListContent2 {
    TextView Description;
    TextView DescriptionText;
    TextView SimNumber;
    TextView ExpireDate;
    TextView SimNumberText;
    TextView ExpireDateText;
    ImageButton edit;
    public ListContent2() {
    }
}
