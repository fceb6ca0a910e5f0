package com.motionstudio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the motionstudio sprite-animation runtime, which no package registry serves:
 * the animations of one sprite sheet, read from a .anu resource in this stand-in's own format.
 *
 * A .anu file is text, one animation a line, numbered from 0. A line lists its frames apart by
 * spaces; a frame is x,y,w,h,dx,dy: the w x h part of the image at x,y, drawn with its top left
 * at the sprite's position moved by dx,dy.
 */
public class Animation {

    Image image;
    int[][][] frames;

    public Animation(String resource, Image image, boolean unused) throws IOException {
        this.image = image;
        InputStream in = getClass().getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("missing animation " + resource);
        }
        Vector animations = new Vector();
        Vector line = new Vector();
        int[] frame = new int[6];
        int field = 0;
        int value = 0;
        boolean negative = false;
        boolean inNumber = false;
        int c;
        do {
            c = in.read();
            if (c >= '0' && c <= '9') {
                value = value * 10 + (c - '0');
                inNumber = true;
            } else if (c == '-') {
                negative = true;
            } else {
                if (inNumber) {
                    frame[field++] = negative ? -value : value;
                    value = 0;
                    negative = false;
                    inNumber = false;
                }
                if (c != ',' && field == 6) {
                    line.addElement(frame);
                    frame = new int[6];
                    field = 0;
                }
                if ((c == '\n' || c == -1) && line.size() > 0) {
                    int[][] lineFrames = new int[line.size()][];
                    line.copyInto(lineFrames);
                    animations.addElement(lineFrames);
                    line.removeAllElements();
                }
            }
        } while (c != -1);
        in.close();
        frames = new int[animations.size()][][];
        animations.copyInto(frames);
    }
}
