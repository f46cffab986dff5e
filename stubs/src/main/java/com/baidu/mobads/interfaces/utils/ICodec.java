// Stand-in for the Baidu ad SDK's text codec interface.
package com.baidu.mobads.interfaces.utils;

public interface ICodec {
    String decode(String text);

    String encode(String text);
}
