// Stand-in for the Baidu ad SDK's ad command base; a stopped command does nothing more.
package com.baidu.mobads.command;

public class Command {
    public volatile boolean stopped;
}
