/*
 * Holds the compass settings in public fields and keeps them in a single record of a device record
 * store. The constructor loads them at once and falls back to defaults when nothing usable is
 * stored; Save writes them back. Both methods use the same fixed field order, which is the whole
 * record format, so a field added to one must be added at the same position in the other.
 */
package compass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Preferences
{
  public short  LatMinutes;
  public short  LongMinutes;
  public short    TimeOffset;
  public short    PrayerFocus;
  public short    ScreenTop;
  public int    DayColour;
  public int    NightColour;
  public boolean  ScreenDown;
  /**
   * Not part of the stored record, so it starts false on every construction.
   */
  public boolean  RecalcSunMoon;
  public Preferences()
  {
    load();
  }
  public void Save()
  {
    RecordStore rs;
    try
    {
    	// If the store cannot be opened or created, the save is dropped without any report.
    	rs = RecordStore.openRecordStore("قطب نما", true);
    }
    catch (RecordStoreException rse)
    {
      return;
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try
    {
      dos.writeShort(LatMinutes);
      dos.writeShort(LongMinutes);
      dos.writeShort(TimeOffset);
      dos.writeInt(DayColour);
      dos.writeInt(NightColour);
      dos.writeBoolean(ScreenDown);
      dos.writeShort(ScreenTop);
      dos.writeShort(PrayerFocus);
      byte[] data = baos.toByteArray();
      // The first record added to a new store gets id 1, so later saves overwrite that one record.
      if (rs.getNumRecords() == 0)
        rs.addRecord(data, 0, data.length);
      else
        rs.setRecord(1, data, 0, data.length);
      dos.close();
      rs.closeRecordStore();
    }
    catch (Exception e)
    {
      // A failed write still closes the store; the settings stay unsaved.
      try { rs.closeRecordStore(); } catch (RecordStoreException e2) {}
    }
  }
  private void load()
  {
	  RecordStore rs = null;
	  try
		{
		  rs = RecordStore.openRecordStore("قطب نما", false);
		  // Opening with false throws when the store is missing, which routes a first run into the
		  // defaults below.
		  byte[] data = rs.getRecord(1);
		  ByteArrayInputStream bais = new ByteArrayInputStream(data);
		  DataInputStream dis = new DataInputStream(bais);
		  LatMinutes = dis.readShort();
		  LongMinutes = dis.readShort();
		  TimeOffset = dis.readShort();
		  DayColour = dis.readInt();
		  NightColour = dis.readInt();
		  ScreenDown = dis.readBoolean();
		  ScreenTop = dis.readShort();
		  PrayerFocus = dis.readShort();
		  dis.close();
		  rs.closeRecordStore();
		}
		catch (Exception e)
		{
		  // This runs if the store is missing or the record is short. It overwrites any fields
		  // already read, but it does not reset PrayerFocus. A store that opened is closed.
		  if (rs != null)
		    try { rs.closeRecordStore(); } catch (RecordStoreException e2) {}
		  LatMinutes = 0;
		  LongMinutes = 0;
		  TimeOffset = Short.MAX_VALUE;
		  DayColour = 0x80FF;
		  NightColour = 0x808080; // Gray
		  ScreenDown = false;
		  ScreenTop = 0;
		}
  }
}
