/*
 * Handles a tap on a seat checkbox by selecting a run of consecutive seats in one row, up to the
 * fragment's required count. The seat is found through the SeatIdentifier tag on the checkbox,
 * whose seat index has the form row|seat. The selection state is shared with
 * MovieSeatLayoutFragment: the holder flags, the checkbox states, selectedSeatCount, the list of
 * tapped start positions, and three maps used as key sets. Once the count reaches the limit, the
 * next tap clears the runs that began at the recorded positions and starts again from the tapped
 * seat. selectedSeatInfo is rebuilt after either path.
 */
package com.talletor.movie.fragment;

import android.view.View;

import com.talletor.customviews.CustomCheckBox;
import com.talletor.movie.model.MovieSeatHolder;
import com.talletor.movie.model.SeatIdentifier;

final class SeatCheckBoxClickListener implements View.OnClickListener {
    private MovieSeatLayoutFragment fragment;
    private CustomCheckBox checkBox;

    SeatCheckBoxClickListener(MovieSeatLayoutFragment fragment, CustomCheckBox checkBox ) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        SeatIdentifier tId = (SeatIdentifier) checkBox.getTag();
        int areaNum = tId.getAreaIndex();
        String seatIndex = tId.getSeatIndex();
        // Each tap records its start position, and the reset path walks forward from these
        // recorded starts to find the seats it must clear.
        fragment.selectedSeatIds.add(seatIndex);
        MovieSeatHolder[][] seatsHolder = fragment.seatAreas.get(areaNum).getSeatArray();
        // split takes a regex, so the bar is escaped. An index such as "3|5" gives row 3 and seat
        // 5, and a part that is not numeric makes parseInt throw.
        String[] tmpSeatIds = seatIndex.split("\\|");
        int rowNum = Integer.parseInt(tmpSeatIds[0]);
        int seatNum = Integer.parseInt(tmpSeatIds[1]);
        if (fragment.selectedSeatCount < fragment.seatsRequired) {
            // Select consecutive free seats in the row, starting at the tapped one
            while (seatNum < seatsHolder[rowNum].length && fragment.selectedSeatCount < fragment.seatsRequired) {
                MovieSeatHolder tmpSeatHolder = seatsHolder[rowNum][seatNum];
                // Only a seat with status 1 that is not yet selected joins the run, and the first
                // seat that fails this ends the run, so a run never skips a gap. Example: with 3
                // required and a tap on 3|5, seats 5 to 7 are selected; if seat 6 fails, only seat
                // 5 is selected.
                if (tmpSeatHolder.getSeatStatus() == 1 && !tmpSeatHolder.isSelected()) {
                    tmpSeatHolder.getSeat().setChecked(true);
                    tmpSeatHolder.setSelected(true);
                    SeatIdentifier temp= (SeatIdentifier) tmpSeatHolder.getSeat().getTag();
                    // The maps serve as sets of each seat's row-name, row-id and key forms; their
                    // values are never read here, and a repeated key adds nothing.
                    fragment.seatIdMap.put(temp.getSeatByRowName(), "");
                    fragment.seatNameMap.put(temp.getSeatByRowId(), "");
                    fragment.seatKeyMap.put(temp.getSeatKeys(), "");
                    fragment.selectedSeatCount = fragment.selectedSeatCount + 1;
                    seatNum = seatNum + 1;
                } else {
                    break;
                }
            }
        }else{
            // Limit reached: clear the previous selection and start again from the tapped seat
            for (int a = 0; a < fragment.seatAreas.size(); a++) {
            MovieSeatHolder[][] areaSeats = fragment.seatAreas.get(a).getSeatArray();
            for(int i=0; i<fragment.selectedSeatIds.size(); i++){
                String[] existingSeatIds = fragment.selectedSeatIds.get(i).split("\\|");
                int existingRowNum = Integer.parseInt(existingSeatIds[0]);
                int existingSeatNum = Integer.parseInt(existingSeatIds[1]);
                // A recorded row past this area's last row is skipped, which keeps the index in
                // range.
                if (existingRowNum >= areaSeats.length) {
                    continue;
                }
                // Clearing walks forward while seats are still selected and stops once the count
                // reaches zero.
                while (existingSeatNum < areaSeats[existingRowNum].length && fragment.selectedSeatCount > 0){
                    MovieSeatHolder existingSeatHolder = areaSeats[existingRowNum][existingSeatNum];
                    if(existingSeatHolder.getSeatStatus() == 1 && existingSeatHolder.isSelected()){
                        existingSeatHolder.getSeat().setChecked(false);
                        existingSeatHolder.setSelected(false);
                        fragment.selectedSeatCount= fragment.selectedSeatCount-1;
                        existingSeatNum= existingSeatNum+1;
                    }else{
                        break;
                    }

                }
            }
            }
            // Once the old runs are unchecked, all the bookkeeping is emptied and only the new tap
            // is recorded.
            fragment.selectedSeatIds.clear();
            fragment.seatIdMap.clear();
            fragment.seatNameMap.clear();
            fragment.seatKeyMap.clear();
            fragment.selectedSeatIds.add(seatIndex);
            tmpSeatIds = seatIndex.split("\\|");
            rowNum = Integer.parseInt(tmpSeatIds[0]);
            seatNum = Integer.parseInt(tmpSeatIds[1]);
            while (seatNum < seatsHolder[rowNum].length && fragment.selectedSeatCount < fragment.seatsRequired) {
                MovieSeatHolder tmpSeatHolder = seatsHolder[rowNum][seatNum];
                if (tmpSeatHolder.getSeatStatus() == 1 && !tmpSeatHolder.isSelected()) {
                    tmpSeatHolder.getSeat().setChecked(true);
                    tmpSeatHolder.setSelected(true);
                    SeatIdentifier temp= (SeatIdentifier) tmpSeatHolder.getSeat().getTag();
                    fragment.seatIdMap.put(temp.getSeatByRowName(), "");
                    fragment.seatNameMap.put(temp.getSeatByRowId(), "");
                    fragment.seatKeyMap.put(temp.getSeatKeys(), "");
                    fragment.selectedSeatCount = fragment.selectedSeatCount + 1;
                    seatNum = seatNum + 1;
                } else {
                    break;
                }
            }
        }
        // The three key sets go through sanitizeSeatList. The area fields and the seat index come
        // from the tapped seat's tag.
        fragment.selectedSeatInfo = new SeatIdentifier(MovieSeatLayoutFragment.sanitizeSeatList(fragment.seatNameMap.keySet().toString()),
                MovieSeatLayoutFragment.sanitizeSeatList(fragment.seatIdMap.keySet().toString()),MovieSeatLayoutFragment.sanitizeSeatList(fragment.seatKeyMap.keySet().toString()),
                tId.getAreaDesc(), tId.getAreaNum(), tId.getAreaCode(),tId.getSeatIndex());
    }
}
