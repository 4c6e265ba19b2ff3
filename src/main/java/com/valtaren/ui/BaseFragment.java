/*
 * Base fragment that locks the host activity to portrait when it is created and logs its later
 * lifecycle steps.
 */
package com.valtaren.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

public class BaseFragment extends Fragment {



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制应用竖屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }


    @Override
    public void onStart() {
        super.onStart();
        // All subclasses log under tag "i" with the same "MyFragment" label, so these lines don't
        // tell which fragment produced them.
        Log.i("i", "  MyFragment onStart() ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("i", "  MyFragment onResume() ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("i", "  MyFragment onPause() ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("i", "  MyFragment onStop() ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("i", "  MyFragment onDestroyView() ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("i", "  MyFragment onDestroy() ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("i", "  MyFragment onDetach() ");
    }
}
