// Stand-in for the iTunes bridge: thrown when JController is asked for a program other than "itunes".
package com.markelsoft.jcontroller;

public class InvalidControllerType extends Exception {

    public InvalidControllerType(String message) {
        super(message);
    }
}
