/**
 * A computer seat's answer to the last play.
 */
public final class PlayResponse {
   public SeatState play;

   public PlayResponse(SeatState play) {
      this.play = play;
   }
}
