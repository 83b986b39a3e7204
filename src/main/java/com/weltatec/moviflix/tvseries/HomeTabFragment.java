package com.weltatec.moviflix.tvseries;

import androidx.fragment.app.Fragment;

public class HomeTabFragment extends Fragment {
    // placeholder: [home]
}
