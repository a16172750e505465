// Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentation, not served): the
// callers use it only as the host FragmentActivity.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
