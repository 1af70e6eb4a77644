/*
 * Opens each picker and input popup in a plain activity and checks what the caller's listener
 * receives. Each test finds the newest window the popup added and drives its lists, wheels,
 * buttons and text fields by view id. Most pickers report to one shared listener that appends to a
 * results list, so asserts index results by the order in which popups were confirmed. Pickers with
 * their own callback types record into local arrays or lists instead. Lists are found as the first
 * visible one in the popup, and rows are built straight from the adapter, so no layout pass is
 * needed.
 */
package com.pelnovio.xhey.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnovio.widget.StarMarkView;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.R;
import com.pelnovio.xhey.R2;
import com.pelnovio.xhey.entity.AddressInfo;
import com.pelnovio.xhey.entity.DataDic;
import com.wheel.AbstractWheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each picker hands the value chosen in its popup to its caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickersTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own resumed
     * activity and an empty results list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> results = new ArrayList<Object>();
    /**
     * Appends each selection in arrival order, which the asserts rely on.
     */
    private final BaseListPicker.OnSelectListener listener = new BaseListPicker.OnSelectListener() {
        @Override
        public void onSelect(View parent, Object item) {
            results.add(item);
        }
    };

    /** The newest popup window's views. */
    private static View popup() {
        // Idles the main looper first so the show() just called has attached its window; the last
        // root view the window manager holds is the newest window, and an empty list would throw.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    private static AbsListView visibleList(View view) {
        // Depth-first search for the first visible AbsListView; a hidden view ends its branch, so
        // lists inside hidden panels are skipped, and null means none was found.
        if (view instanceof AbsListView && view.getVisibility() == View.VISIBLE) return (AbsListView) view;
        if (!(view instanceof ViewGroup) || view.getVisibility() != View.VISIBLE) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            AbsListView list = visibleList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    private String dic(String category) {
        // Code of entry 1 of a dictionary category, the entry a tap on row 1 selects.
        return ConfigHelper.getDataDics(activity, category).get(1).getCode();
    }

    @Test
    public void listPickersReturnTheTappedItem() {
        // The menu picker reports through its own click listener, so its choice lands in
        // menuResult, not in results.
        MenuPicker.MenuItem delete = new MenuPicker.MenuItem();
        MenuPicker.MenuItem[] menu = {new MenuPicker.MenuItem(), delete};
        final Object[] menuResult = new Object[1];
        MenuPicker menuPicker = new MenuPicker(activity, menu);
        menuPicker.setOnMenuItemClickListener(new MenuPicker.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuPicker.MenuItem item) {
                menuResult[0] = item;
            }
        });
        // One picker for each own item view or value: a dictionary's names, with a unit, fixed codes,
        // years, provinces with their select button, and a menu.
        BaseListPicker<?>[] pickers = {new CarTypePicker(activity), new CarLengthPicker(activity),
                new AdjustmentModePicker(activity), new YearPicker(activity), new ProvincePicker(activity), menuPicker};
        // Expected values for the first five pickers at row 1: dictionary codes for car type and
        // length, the fixed code 1, one less than the current year, and a province name; the menu
        // picker has no entry here.
        String[] expected = {dic("CarType"), dic("CarLength"), "1",
                String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1),
                ConfigHelper.getDataDics(activity, "Province").get(1).getName()};
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setOnSelectListener(listener);
            pickers[i].show();
            AbsListView list = visibleList(popup());
            // getView with a null convertView inflates row 1 on its own, so the list needs no
            // layout.
            View row = list.getAdapter().getView(1, null, list);
            if (pickers[i] instanceof CarLengthPicker) {
                // Car-length rows show the dictionary name followed by the unit string.
                assertEquals(ConfigHelper.getDataDics(activity, "CarLength").get(1).getName()
                        + activity.getString(R2.Id.car_length_unit),
                        ((TextView) row.findViewById(R2.StringRes.item_text)).getText().toString());
            }
            // Province rows are chosen with their own select button; the other lists take an item
            // click at position 1.
            if (pickers[i] instanceof ProvincePicker) {
                row.findViewById(R.id.select_button).performClick();
            } else {
                list.performItemClick(row, 1, 0);
            }
            // Every choice also closes its popup.
            assertEquals(false, pickers[i].isShowing());
        }
        assertEquals(delete, menuResult[0]);
        // Five results: the menu picker added none through the shared listener, although the loop
        // set one on it too.
        assertEquals(expected.length, results.size());
        for (int i = 0; i < expected.length; i++) {
            Object item = results.get(i);
            // DataDic results are compared by their code; other results are compared directly.
            assertEquals(expected[i], item instanceof DataDic ? ((DataDic) item).getCode() : item);
        }
    }

    @Test
    public void addressPickersReturnProvinceCityCounty() {
        RegionPicker regionPicker = new RegionPicker(activity);
        regionPicker.setOnSelectListener(listener);
        regionPicker.show();
        View view = popup();
        ((AbstractWheel) view.findViewById(R2.StringRes.wheel_first)).b(2);
        ((AbstractWheel) view.findViewById(R2.StringRes.wheel_second)).b(1);
        ((AbstractWheel) view.findViewById(R2.StringRes.wheel_third)).b(1);
        view.findViewById(R2.StringRes.confirm_button).performClick();

        AddressPicker picker = new AddressPicker(activity);
        picker.setSelectListener(listener);
        picker.show();
        view = popup();
        View header = view.findViewById(R2.StringRes.region_header);
        header.performClick();
        ((AbstractWheel) view.findViewById(R2.StringRes.province_wheel)).b(2);
        ((AbstractWheel) view.findViewById(R2.StringRes.city_wheel)).b(1);
        ((AbstractWheel) view.findViewById(R2.StringRes.county_wheel)).b(1);
        view.findViewById(R2.StringRes.down_button).performClick();
        ((EditText) view.findViewById(R2.StringRes.detail_edit)).setText(" 科技园 1 号 ");
        view.findViewById(R2.StringRes.submit_button).performClick();

        // Each of the two pickers reports one AddressInfo, and both are expected to hold the same
        // province, city and county after the same calls on their three wheels.
        assertEquals(2, results.size());
        for (Object result : results) {
            AddressInfo address = (AddressInfo) result;
            assertEquals("440000", address.getProvince().getCode());
            assertEquals("440300", address.getCity().getCode());
            assertEquals("南山区", address.getCounty().getName());
        }
        // Only the address picker's result carries the detail text, trimmed of the spaces around
        // it.
        assertEquals("科技园 1 号", ((AddressInfo) results.get(1)).getAddress());
        // Submit closes the address popup.
        assertEquals(false, picker.isShowing());
    }

    @Test
    public void datePickerReturnsTheChosenDay() {
        final List<Object> days = new ArrayList<Object>();
        DatePicker picker = new DatePicker(activity);
        picker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public void onSelect(String value, Long date) {
                // Each callback appends its label and then its date in milliseconds, so the
                // entries come in pairs.
                days.add(value);
                days.add(date);
            }
        });
        picker.show();
        View view = popup();
        ((AbstractWheel) view.findViewById(R2.StringRes.wheel_first)).b(2);
        view.findViewById(R2.StringRes.confirm_button).performClick();

        // Two pairs are expected: entry 0 is the first callback's label, and entries 2 and 3 are
        // the second callback's label and date.
        assertEquals("今天", days.get(0));
        assertEquals("后天", days.get(2));
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis((Long) days.get(3));
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, 2);
        // The chosen day must be two days after today; comparing day of year also holds across a
        // year end, because both sides roll over into the new year.
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), chosen.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void inputPanelsReturnWhatWasEntered() {
        InputDialog input = new InputDialog(activity);
        input.setListener(listener);
        // The preset text is what submit hands back when nothing else is typed.
        input.setText("12.5");
        input.show();
        popup().findViewById(R.id.submit_btn).performClick();

        final View[] confirm = new View[1];
        UnitInputPanel unitPanel = new UnitInputPanel(activity);
        // This listener also keeps the parent view it is handed, so that view's tag can be
        // checked.
        unitPanel.setSelectListener(new BaseListPicker.OnSelectListener() {
            @Override
            public void onSelect(View parent, Object item) {
                confirm[0] = parent;
                results.add(item);
            }
        });
        unitPanel.show();
        View view = popup();
        ((ViewGroup) view.findViewById(R2.StringRes.tab_bar)).getChildAt(1).performClick();
        ((EditText) view.findViewById(R2.StringRes.input_edit)).setText("3.25");
        view.findViewById(R2.StringRes.confirm_button).performClick();

        final int[] score = new int[1];
        StarRatingDialog rating = new StarRatingDialog(activity);
        rating.setResultListener(new StarRatingDialog.ResultListener() {
            @Override
            public void handleResult(String content, int stars) {
                results.add(content);
                score[0] = stars;
            }
        });
        rating.resetAndShow();
        view = popup();
        StarMarkView stars = (StarMarkView) view.findViewById(R2.StringRes.star_mark);
        // A single ACTION_DOWN at seven tenths of the star view's width and y 1 is the only touch
        // the rating gets.
        stars.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                stars.getWidth() * 0.7f, 1, 0));
        ((EditText) view.findViewById(R2.StringRes.input_edit)).setText("准时");
        view.findViewById(R2.StringRes.confirm_button).performClick();

        // Results arrive in confirm order: the input dialog's text, the unit panel's value, then
        // the rating comment.
        assertEquals("12.5", results.get(0));
        // The entered 3.25 is expected back as 3.2, and the view handed over carries the clicked
        // tab's index 1 as its tag.
        assertEquals("3.2", results.get(1));
        assertEquals(1, confirm[0].getTag());
        assertEquals("准时", results.get(2));
        // That touch at seven tenths of the width is expected to score 80.
        assertEquals(80, score[0]);
    }

    @Test
    public void aPopupWithOnlyAMessageShowsTheColourSetForItAndCloses() {
        PopupDialog dialog = new PopupDialog(activity);
        dialog.setBackdropColor(Color.BLUE);
        dialog.showMessage("Saved");
        dialog.show();
        // Starts at the message view and climbs its parents to the PopupContent that holds the
        // backdrop colour.
        View content = popup().findViewById(R.id.msg_text);
        while (!(content instanceof PopupDialog.PopupContent)) content = (View) content.getParent();
        // The colour set before show must be that content view's background.
        assertEquals(Color.BLUE, ((ColorDrawable) content.getBackground()).getColor());
        dialog.dismiss();
        // dismiss closes the popup at once.
        assertFalse(dialog.isShowing());
    }
}
