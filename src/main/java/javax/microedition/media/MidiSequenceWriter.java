package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Builds a single-track MIDI byte stream from queued event byte arrays; build() assembles header,
 * track length, preamble, events and end marker in that order.
 */
class MidiSequenceWriter
{

  // Events written at the start of the track.
  private static final byte[] preamble;
  static {
      preamble = new byte[] { 0, (byte)0xc0, 0x04, 0, (byte)0xb0, 0x27, 0x7f };
  }
  
  private static final byte[] endMarker;
  static {
      endMarker = new byte[] { 0, (byte)0xff, 0x2f, 0 };
  }
        
  private static final byte[] trackMagic;
  static {
      trackMagic = new byte[] { 'M', 'T', 'r', 'k' };
  }
    
  // MThd header chunk template
  private static final byte[] headerTemplate;
  static {
      // Only bytes 0-3 and 7 of this template are copied into the working header.
      headerTemplate = new byte[] { 'M', 'T', 'h', 'd', 0, 0, 0, 6, (byte)-1, (byte)-1, 0, 1 };
  }
    
  // The actual data - a list of bytes[]
  private ArrayList<byte[]> events = new ArrayList<byte[]>();
  
  private short tempo = 60;
  
  // Used for working out header fields whilst writing file out.
  private int eventByteCount;
  
  // working header
  private byte[] header = new byte[12];
  
  /**
   * Bytes 4-6 and 8-10 of the header keep their zero defaults from array creation.
   */
  public MidiSequenceWriter()
  {
      // Initialize the MIDI header
      header[0] = headerTemplate[0];
      header[1] = headerTemplate[1];
      header[2] = headerTemplate[2];
      header[3] = headerTemplate[3];
      header[7] = headerTemplate[7];
      header[11] = (byte)1;
  }
  
  public void setTempo(short tempo)
  {
      this.tempo = tempo;
  }
  
  /**
   * Returns null if any write throws, so callers must handle a null result.
   */
  public byte[] build()
  {
      // Convert the event data into a byte array.
      byte[] result = null;
      
      try
      {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          baos.write(header);
          // Write out the tempo - high byte, then low byte.
          baos.write((tempo & 0xff00) >> 8 );
          baos.write(tempo & 0xff);
          
          // Our track...
          baos.write(trackMagic);
          
          // write the track length.
          final int l = preamble.length + eventByteCount + endMarker.length;
          // Track length counts the preamble, every event and the end marker. Two 8-byte notes
          // give 7 + 16 + 4 = 27, written as 00 00 00 1B.
          baos.write((l & 0xff000000) >> 24);
          baos.write((l & 0x00ff0000) >> 16);
          baos.write((l & 0x0000ff00) >> 8);
          baos.write(l & 0x000000ff);
          
          // The preamble.
          baos.write(preamble);
          
          // Copy all events over.
          for(byte[] event: events)
          {
              baos.write(event);
          }
          
          // The ending
          baos.write(endMarker);
          
          result = baos.toByteArray();
          baos.close();
      }
      catch(Exception ioe)
      {
      }
      
      return result;
  }
  
  public void addNote(byte track, byte velocity, byte note, byte duration, byte timing)
  {
      // Write out a NOTE_ON
      
      // Does our note store a rest?
      byte loudness = (byte) 127;
      if(-1 == note)
      {
          // Yup - silence it; the rest keeps its length.
         loudness = 0;
         // A note of -1 is a rest, written as note 0 with velocity 0.
         note = 0;
      }
      
      final byte[] event = new byte[] {
          track,
          (byte)0x90,
          note,
          loudness,
          velocity,
          (byte) 0x90,
          note,
          0,
      };
      
      events.add(event);
      // Each note adds 8 bytes, and eventByteCount must grow with it or the track length in
      // build() will not match the bytes written.
      eventByteCount += event.length;
  }
  
  public void addEvent(byte[] event)
  {
      // A null event is replaced by an 8-byte silent default so the count and list stay
      // consistent.
      if(null == event)
      {
          event = new byte[] {
              0,
              (byte)0x90,
              0,
              (byte)127,
              0,
              (byte)0x90,
              0,
              0
          };
      }
      
      eventByteCount += event.length;
      events.add(event);

  }

}
