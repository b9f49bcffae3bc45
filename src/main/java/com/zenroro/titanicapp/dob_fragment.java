/*
 * Date-of-birth step in a fragment flow. The calendar button opens a DatePickerDialog that starts
 * on today's date, and the chosen date is written into the text field as month/day/year. The
 * verify button replaces whatever is in fragement_container with ChooseImageFragment; it does not
 * read the entered date or add the change to the back stack.
 */
package com.zenroro.titanicapp;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Calendar;

public class dob_fragment extends Fragment {

    /**
     * Used only as the tag of the debug log in onDateSet.
     */
    private static final String TAG = "ContentValues";

    ImageButton calendar;
    EditText dob;
    Button verify;

    /**
     * Assigned near the end of onCreateView; it is read each time the calendar button is clicked.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dob_fragment, container, false);
        calendar = view.findViewById(R.id.imageButton);
        dob = view.findViewById(R.id.dob_);
        verify = view.findViewById(R.id.verif);


        //Select next fragment
        verify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ChooseImageFragment fragment = new ChooseImageFragment();
                // getActivity is non-null only while the fragment is attached; commit applies the
                // replace asynchronously.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragement_container, fragment);
                transaction.commit();
            }
        });
        calendar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Today's date is the dialog's initial selection; Calendar.MONTH is zero-based,
                // which matches the dialog's month argument.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog dialog = new DatePickerDialog(
                        getContext(),
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener,
                        year, month, day);
                // A transparent window background lets the Holo dialog theme show without the
                // default frame color.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

            }

        });

        // Clicks can only happen after onCreateView returns, so this assignment is in place before
        // the dialog is first built.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker reports zero-based months; for example, March 5 1990 arrives as month
                // 2 and becomes "3/5/1990", with no zero padding.
                month = month + 1;
                Log.d(TAG, "onDateSet: mm/dd/yyy: " + month + "/" + day + "/" + year);

                String date = month + "/" + day + "/" + year;
                dob.setText(date);

            }
        };
        return view;
    }

}
