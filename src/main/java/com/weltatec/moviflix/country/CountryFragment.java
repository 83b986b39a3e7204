package com.weltatec.moviflix.country;

import androidx.fragment.app.Fragment;

public class CountryFragment extends Fragment {
    // placeholder: [browse]
}
