/*
 * Holds one album's data and turns lastPictureDate, a count of seconds, into a display string.
 * getFormattedLastPictureDate works out the local day number of both the current time and the
 * picture's time, then picks one of three forms by their difference: "Today" plus time,
 * "Yesterday" plus time, or a full date whose day of month gets an ordinal suffix from getSuffix.
 * The other members are plain accessors.
 */
package com.ixvetec.model.beans;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AlbumInfo {

    int albumId;
    int attachmentid;
    boolean hasThumbnail;
    int thumbnailDateline;
    String titleHtml;
    String pictureDate;
    String pictureTime;
    int pictureCount;
    String descriptionHtml;
    int lastPictureDate;
    String pictureurl;

    public String getFormattedLastPictureDate() {
        // Zero or a negative value means no date is known, so an empty string is returned before
        // any calendar work.
        if(lastPictureDate <= 0){
            return "";
        }
        // The field holds seconds and Date wants milliseconds; the 1000L forces long arithmetic,
        // so a large value such as 1,000,000,000 seconds does not overflow int when multiplied.
        Date date=new Date(lastPictureDate * 1000L);
        StringBuilder dateLine=new StringBuilder();      
        //get today's date
        Calendar calToday = new GregorianCalendar();
        //get the picture's date
        Calendar calDate = new GregorianCalendar();
        calDate.setTime(date);
        // Adding the zone and daylight-saving offsets shifts epoch milliseconds to local
        // wall-clock time, so dividing by MILLISECS_PER_DAY counts local days rather than UTC days
        // and "today" flips at local midnight.
        long timeOffset = calToday.get(Calendar.ZONE_OFFSET) + calToday.get(Calendar.DST_OFFSET);
        long todayInDays = (long)Math.floor((calToday.getTime().getTime()+timeOffset) / MILLISECS_PER_DAY);
        // The offset is read again from the picture's own calendar, because daylight saving may
        // differ between that date and now.
        timeOffset = calDate.get(Calendar.ZONE_OFFSET) + calDate.get(Calendar.DST_OFFSET);
        long dateInDays = (long)Math.floor((calDate.getTime().getTime()+timeOffset) / MILLISECS_PER_DAY);
        // A difference of 0 means the same local day and 1 means the previous day; any other
        // value, including a negative one for a future timestamp, falls through to the full-date
        // form.
        if(todayInDays - dateInDays == 0)
        {
            // Today, 07:05PM
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mma");
            dateLine.append("Today, ");
            dateLine.append(sdf.format(date));
        }
        else if(todayInDays - dateInDays == 1)
        {
            // Yesterday, 05:15PM
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mma");
            dateLine.append("Yesterday, ");
            dateLine.append(sdf.format(date));           
        }
        else
        {
            // Sun, 25th Sep '11, 05:15PM
            String suffix = getSuffix(date.getDate());
            // The suffix sits inside quotes so its letters are printed as text, ''yy prints an
            // apostrophe before a two-digit year and ',' prints a literal comma; for a picture on
            // the 25th, getSuffix(25) gives "th" because 25 % 10 is 5.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d'"+suffix+"' MMM ''yy',' hh:mma");
            dateLine.append(sdf.format(date));
        }
        return dateLine.toString();
    }
    private String getSuffix(int number){
        // The teens are checked first, so 11, 12 and 13 get "th", while 21 gives "st", 22 gives
        // "nd" and 23 gives "rd" through their last digit; for a day of month, number % 100 is the
        // number itself.
        int tens = number%100;
        if(tens >= 11 && tens <= 13){
            return "th";
        }
        int lastDigit = number%10;
        if(lastDigit == 3){
            return "rd";
        }
        else if(lastDigit == 2){
            return "nd";
        }
        else if(lastDigit == 1){
            return "st";
        }
        else{
            return "th";
        }
    }
    /**
     * MILLISECS_PER_DAY is 24 × 60 × 60 × 1000 = 86,400,000, the divisor that turns shifted
     * milliseconds into whole day counts in getFormattedLastPictureDate.
     */
    private static final long MILLISECS_PER_MINUTE = 60000;
    private static final long MILLISECS_PER_HOUR = 3600000;
    private static final long MILLISECS_PER_DAY = 86400000;

    public String getPictureurl() {
        return pictureurl;
    }
    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }
    public int getAlbumId() {
        return albumId;
    }
    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
    public int getAttachmentId() {
        return attachmentid;
    }
    public void setAttachmentId(int attachmentId) {
        this.attachmentid = attachmentId;
    }
    public int getThumbnailDateline() {
        return thumbnailDateline;
    }
    public void setThumbnailDateline(int thumbnailDateline) {
        this.thumbnailDateline = thumbnailDateline;
    }
    public String getTitleHtml() {
        return titleHtml;
    }
    public void setTitleHtml(String titleHtml) {
        this.titleHtml = titleHtml;
    }
    public String getPictureDate() {
        return pictureDate;
    }
    public void setPictureDate(String pictureDate) {
        this.pictureDate = pictureDate;
    }
    public String getPictureTime() {
        return pictureTime;
    }
    public void setPictureTime(String pictureTime) {
        this.pictureTime = pictureTime;
    }
    public int getPictureCount() {
        return pictureCount;
    }
    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }
    public boolean hasThumbnail() {
        return hasThumbnail;
    }
    public void setHasThumbnail(boolean hasThumbnail) {
        this.hasThumbnail = hasThumbnail;
    }
    public String getDescriptionHtml() {
        return descriptionHtml;
    }
    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }
    public int getLastPictureDate() {
        return lastPictureDate;
    }
    public void setLastPictureDate(int lastPictureDate) {
        this.lastPictureDate = lastPictureDate;
    }

}
