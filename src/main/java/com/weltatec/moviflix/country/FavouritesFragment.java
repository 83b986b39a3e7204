package com.weltatec.moviflix.country;

import androidx.fragment.app.Fragment;

public class FavouritesFragment extends Fragment {
    // placeholder: [home]
}
