/*
 * Mirrors chip additions and removals from a ChipsInput into the booking form's selectedChips
 * collection, so the form reads the current selection from that collection and not from the
 * widget; typing in the chip field is ignored.
 */
package com.galrerio.android.views.activity;

import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

class BookingChipsListener implements ChipsInput.ChipsListener
{

    final BookingFormActivity activity;

    @Override
    public void onChipAdded(ChipInterface chip, int newSize)
    {
        activity.selectedChips.add(chip);
    }

    @Override
    public void onTextChanged(CharSequence charSequence)
    {

    }

    @Override
    public void onChipRemoved(ChipInterface chip, int newSize)
    {
        activity.selectedChips.remove(chip);
    }

    BookingChipsListener(BookingFormActivity activity)
    {
        this.activity = activity;
    }
}
