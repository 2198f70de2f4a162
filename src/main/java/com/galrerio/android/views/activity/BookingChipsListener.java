package com.galrerio.android.views.activity;

import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.b.b_2;

/**
 * Keeps the activity's selectedChips in step with chips added and removed. Typed text is ignored.
 */
class BookingChipsListener implements ChipsInput.b_2
{

    final BookingFormActivity activity;

    @Override
    public void a(b_2 chip, int newSize)
    {
        activity.selectedChips.add(chip);
    }

    @Override
    public void a(CharSequence charSequence)
    {

    }

    @Override
    public void b(b_2 chip, int newSize)
    {
        activity.selectedChips.remove(chip);
    }

    BookingChipsListener(BookingFormActivity bookingformactivity)
    {
        activity = bookingformactivity;
    }
}
